package dontopen;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of every screen: AppCompatActivity under the name the screens use.
 */
public class BaseActivity extends AppCompatActivity {
}
