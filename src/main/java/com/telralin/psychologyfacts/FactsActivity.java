/*
 * Chooses the cursor from the launching intent and hands it to a StyleCycler that fills the pager.
 */
package com.telralin.psychologyfacts;

import android.database.Cursor;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.db.FactDatabase;
import app.ui.StyleCycler;

/**
 * The facts of the category named by the extra "category_id", or the favourites without it, one a
 * page.
 */
public class FactsActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facts);

        FactDatabase factDatabase = new FactDatabase(this);
        String categoryId = getIntent().getStringExtra("category_id");
        // Only a missing extra selects the favourites; an empty string is still non-null and is
        // looked up as a category id.
        Cursor cursor = categoryId != null ? factDatabase.getQuotesByCategory(categoryId) : factDatabase.getFavourites();

        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new StyleCycler(this, cursor));
    }
}
