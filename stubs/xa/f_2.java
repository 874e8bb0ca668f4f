// Stand-in for Firebase Installations' FirebaseInstallationsApi (xa.f_2 in the calling code).
package xa;

import v7.b0_2;

public interface f_2 {
    b0_2<k_2> a(boolean forceRefresh);
}
