/*
 * Binds each row of a category cursor to a TextView cell, moving the shared cursor to the row on
 * every bind and reading its category_name and category_id columns. A tap starts FactsActivity
 * with that category_id as an extra, which makes FactsActivity show that category's facts.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telralin.psychologyfacts.FactsActivity;
import com.telralin.psychologyfacts.R;

/**
 * One cell a category of the cursor, showing its name; a tap opens the category's facts.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    public Context context;
    public Cursor cursor;

    public CategoryAdapter(Context context, Cursor cursor) {
        this.context = context;
        this.cursor = cursor;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item layout's root must be a TextView, or this cast throws.
        return new ViewHolder((TextView) LayoutInflater.from(context).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        cursor.moveToPosition(position);
        // Read now and captured, so the click still uses this row's id after the shared cursor has
        // moved on to other rows.
        final String categoryId = cursor.getString(cursor.getColumnIndexOrThrow("category_id"));
        holder.name.setText(cursor.getString(cursor.getColumnIndexOrThrow("category_name")));
        // Rebinding a recycled holder replaces its listener, so a cell never opens a previous
        // row's category.
        holder.name.setOnClickListener(view -> context.startActivity(
                new Intent(context, FactsActivity.class).putExtra("category_id", categoryId)));
    }

    @Override
    public int getItemCount() {
        // The cursor is null when the categories could not be read.
        return cursor == null ? 0 : cursor.getCount();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;

        public ViewHolder(TextView name) {
            super(name);
            this.name = name;
        }
    }
}
