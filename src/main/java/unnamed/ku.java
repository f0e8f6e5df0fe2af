package unnamed;

import android.content.Context;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.ReferrerDetails;

/** The shortened name of InstallReferrerClient, with the members that Start calls. */
public class ku {

    public final InstallReferrerClient client;

    public ku(InstallReferrerClient client) {
        this.client = client;
    }

    /** newBuilder */
    public static Builder c(Context context) {
        return new Builder(InstallReferrerClient.newBuilder(context));
    }

    /** startConnection */
    public void d(mu listener) {
        client.startConnection(listener);
    }

    /** getInstallReferrer */
    public ReferrerDetails b() throws RemoteException {
        return client.getInstallReferrer();
    }

    public static class Builder {
        private final InstallReferrerClient.Builder builder;

        Builder(InstallReferrerClient.Builder builder) {
            this.builder = builder;
        }

        /** build */
        public ku a() {
            return new ku(builder.build());
        }
    }
}
