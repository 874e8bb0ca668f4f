// Stand-in for Firebase Installations' InstallationTokenResult (xa.k_2 in the calling code): an
// auth token.
package xa;

public class k_2 {
    public final String token;

    public k_2(String token) {
        this.token = token;
    }
}
