// Stand-in for Firebase Installations' InstallationTokenResult (xa.k_2 in the calling code): an
// auth token and when it expires.
package xa;

public class k_2 {
    public final String token;
    public final long tokenExpirationTimestamp;

    public k_2(String token, long tokenExpirationTimestamp) {
        this.token = token;
        this.tokenExpirationTimestamp = tokenExpirationTimestamp;
    }
}
