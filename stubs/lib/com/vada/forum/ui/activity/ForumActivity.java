package com.vada.forum.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the forum, another program that the app opens: a plain screen that says what it is.
 * Only what the app calls: ForumActivity.Companion.startForum(Context, String).
 */
public class ForumActivity extends Activity {

    public static final Companion Companion = new Companion();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("Forum (stand-in)");
        setContentView(text);
    }

    public static final class Companion {

        private Companion() {
        }

        /** Opens the forum; a topic, when one is given, is handed on as the extra "topic". */
        public void startForum(Context context, String topic) {
            context.startActivity(new Intent(context, ForumActivity.class)
                    .putExtra("topic", topic)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
