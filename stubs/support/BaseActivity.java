// Stand-in for support.BaseActivity, the callers' name of AndroidX AppCompatActivity.
package support;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
