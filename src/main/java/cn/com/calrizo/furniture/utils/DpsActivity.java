package cn.com.calrizo.furniture.utils;

import android.support.v7.app.AppCompatActivity;

/**
 * Base class of the app's activities.
 */
public class DpsActivity extends AppCompatActivity {
}
