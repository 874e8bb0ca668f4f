// Stand-in for g.d_2, the callers' short name of AndroidX AppCompatActivity.
package g;

import androidx.appcompat.app.AppCompatActivity;

public class d_2 extends AppCompatActivity {
}
