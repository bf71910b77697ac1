/*
 * Stand-in for Google's App Indexing service (play-services-appindexing is not served here):
 * only the members that the app calls. API is a real Api of play-services-basement, so the real
 * GoogleApiClient takes it; its client binds to Play services, which this host does not have.
 */
package com.google.android.gms.appindexing;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.zzf;
import com.google.android.gms.common.internal.zzj;

public final class AppIndex {

    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("AppIndex.API",
            new Api.zza<zzj<IInterface>, Api.ApiOptions.NoOptions>() {
                @Override
                public zzj<IInterface> zza(Context context, Looper looper, zzf settings,
                        Api.ApiOptions.NoOptions options, GoogleApiClient.ConnectionCallbacks callbacks,
                        GoogleApiClient.OnConnectionFailedListener listener) {
                    return new zzj<IInterface>(context, looper, 0, settings, callbacks, listener) {
                        @Override
                        protected String zzgu() {
                            return "com.google.android.gms.appindexing.service.START";
                        }

                        @Override
                        protected String zzgv() {
                            return "com.google.android.gms.appindexing.internal.IAppIndexService";
                        }

                        @Override
                        protected IInterface zzW(IBinder binder) {
                            return () -> binder;
                        }
                    };
                }
            }, new Api.zzc<zzj<IInterface>>());

    private AppIndex() {
    }

    /** With no indexing service here, the start and end of a view are not recorded anywhere. */
    public static final class AppIndexApi {

        /**
         * Does nothing and returns void; the real start returns a PendingResult.
         */
        public static void start(GoogleApiClient client, Action action) {
        }

        public static void end(GoogleApiClient client, Action action) {
        }
    }
}
