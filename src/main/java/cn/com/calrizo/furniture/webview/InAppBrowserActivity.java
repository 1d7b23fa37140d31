package cn.com.calrizo.furniture.webview;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Activity that shows the InAppBrowserFragment; its intent carries the extras "url" (the page to
 * load) and "articleId" (the article whose shared resources the page may use, or none).
 */
public class InAppBrowserActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new InAppBrowserFragment())
                    .commit();
        }
    }
}
