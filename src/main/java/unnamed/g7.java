package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/** The shortened name of androidx AppCompatActivity, which Splash and Start extend. */
public class g7 extends AppCompatActivity {
}
