/*
 * Sets up, when the class loads, the static client keys, client builders and API descriptors for a
 * credentials API and a Google sign-in API, plus one shared proxy object. The static block has to
 * create the keys and builders before the descriptors, because each descriptor receives them as
 * constructor arguments. CredentialsOptions is a value type copied from its mutable builder, with
 * equals and hashCode covering the same three fields.
 */
package unnamed;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;

public final class AuthApi {
    public static final GoogleApi.ClientKey<ClientImpl> credentialsClientKey;
    public static final GoogleApi.ClientKey<SignInClient> signInClientKey;
    public static final GoogleApi<CredentialsOptions> credentialsApi;
    public static final GoogleApi<GoogleSignInOptions> signInApi;
    public static final GoogleApi.ClientBuilder<ClientImpl, CredentialsOptions> credentialsBuilder;
    public static final GoogleApi.ClientBuilder<SignInClient, GoogleSignInOptions> signInBuilder;
    public static final AuthProxy authProxy;

    static {
        credentialsClientKey = new GoogleApi.ClientKey<>();
        signInClientKey = new GoogleApi.ClientKey<>();
        credentialsBuilder = new ClientFactory();
        signInBuilder = new SignInClientBuilder();
        // Reading ProxyApi's fields makes sure that class is initialized first.
        GoogleApi<NoOpListener> proxyApi = ProxyApi.PROXY_API;
        // These read the builder and key fields through the class name, so moving these lines
        // above the assignments would pass null without any compile error.
        credentialsApi = new GoogleApi<>("Auth.CREDENTIALS_API", AuthApi.credentialsBuilder, AuthApi.credentialsClientKey);
        signInApi = new GoogleApi<GoogleSignInOptions>("Auth.GOOGLE_SIGN_IN_API", AuthApi.signInBuilder, AuthApi.signInClientKey);
        ProxyClientApi proxyClientApi = ProxyApi.PROXY_INSTANCE;
        authProxy = new AuthProxyImpl();
    }

    @Deprecated
    public static class CredentialsOptions implements GoogleApi.ApiOptions {
        public static final CredentialsOptions DEFAULT;
        public final String accountName;
        public final boolean saveCredentials;
        public final String accountType;

        static {
            CredentialsBuilder builder = new CredentialsBuilder();
            // DEFAULT takes the builder's starting state: account name and type null and
            // saveCredentials false.
            DEFAULT = new CredentialsOptions(builder);
        }

        @Override
        public int hashCode() {
            // Hashes the same three fields that equals compares, so equal options give equal
            // hashes; the boolean is boxed to fit the array.
            return Arrays.hashCode(new Object[] {this.accountName, Boolean.valueOf(this.saveCredentials), this.accountType});
        }

        public CredentialsOptions(CredentialsBuilder builder) {
            this.accountName = builder.accountName;
            // This unboxes the builder's Boolean, so a builder whose saveCredentials was set to
            // null throws NullPointerException here.
            this.saveCredentials = builder.saveCredentials;
            this.accountType = builder.accountType;
        }

        @Override
        public boolean equals(Object other) {
            if(other == this) {
                return true;
            }

            if(!(other instanceof CredentialsOptions)) {
                return false;
            }

            CredentialsOptions credentialsOptions = (CredentialsOptions)other;
            // Objects.equal counts two nulls as equal, so two options that both lack an account
            // name still match.
            return Objects.equal(this.accountName, credentialsOptions.accountName) && this.saveCredentials == credentialsOptions.saveCredentials && Objects.equal(this.accountType, credentialsOptions.accountType);
        }

        @Deprecated
        public static class CredentialsBuilder {
            public String accountName;
            public Boolean saveCredentials;
            public String accountType;

            public CredentialsBuilder() {
                super();
                this.saveCredentials = Boolean.FALSE;
            }

            /**
             * Copies an existing options object so a caller can change some fields and build a new
             * one from the result.
             */
            public CredentialsBuilder(AuthApi.CredentialsOptions credentialsOption) {
                super();
                this.saveCredentials = Boolean.FALSE;
                this.accountName = credentialsOption.accountName;
                this.saveCredentials = Boolean.valueOf(credentialsOption.saveCredentials);
                this.accountType = credentialsOption.accountType;
            }
        }

    }

}
