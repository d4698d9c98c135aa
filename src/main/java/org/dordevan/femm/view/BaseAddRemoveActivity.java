package org.dordevan.femm.view;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.dordevan.femm.R;

/**
 * This base activity is used for all the add/remove activities in the app.
 */
public class BaseAddRemoveActivity extends BaseActivity {

    protected RecyclerView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_remove);
        // The layout must contain a RecyclerView with id list_view; subclasses can use listView
        // only after super.onCreate returns.
        listView = findViewById(R.id.list_view);
        listView.setLayoutManager(new LinearLayoutManager(this));

        // Does nothing if no view has focus yet.
        hideKeyboard();
    }
}
