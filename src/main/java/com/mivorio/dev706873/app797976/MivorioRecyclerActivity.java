/*
 * Builds the dashboard grid in onCreate. Tile names come from getDrawerActivityNames when the
 * adapter is made, and each tile is bound to a component in this package. A click starts that
 * component through ActivityLauncher, so the interstitial helper decides when it opens. Subclasses
 * can swap the list by overriding getDrawerActivityNames.
 */
package com.mivorio.dev706873.app797976;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A grid of tiles, one for each of the dashboard's activities, titled with the activity's label.
 * A tile opens its activity.
 */
public abstract class MivorioRecyclerActivity extends AppCompatActivity {
    /**
     * The requested column count; in landscape the grid can use more, and DashboardTest expects
     * three on a 1080 by 720 screen.
     */
    private static final int COLUMNS = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, COLUMNS));
        recyclerView.setAdapter(new TileAdapter());
    }

    /**
     * The dashboard's activities, relative to the package.
     */
    protected String[] getDrawerActivityNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    private final class TileAdapter extends RecyclerView.Adapter<TileHolder> {
        /**
         * Read once, when onCreate builds the adapter, so an override must already return its list
         * at that point.
         */
        private final String[] names = getDrawerActivityNames();

        @Override
        public int getItemCount() {
            return names.length;
        }

        @Override
        public TileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TileHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.dashboard_tile, parent, false));
        }

        @Override
        public void onBindViewHolder(TileHolder holder, int position) {
            // Entry X in package p names activity p.X; the tile's text is that activity's label
            // from the manifest.
            ComponentName component = new ComponentName(getPackageName(), getPackageName() + "." + names[position]);
            holder.component = component;
            try {
                PackageManager packageManager = getPackageManager();
                holder.title.setText(packageManager.getActivityInfo(component, 0).loadLabel(packageManager));
            } catch (PackageManager.NameNotFoundException e) {
                // An entry with no matching activity still gets a tile, titled with its raw entry.
                holder.title.setText(names[position]);
            }
        }
    }

    private final class TileHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView title;
        ComponentName component;

        TileHolder(View view) {
            super(view);
            // The tile layout's root must be a TextView, or this cast fails.
            title = (TextView) view;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // component is reset on every bind, so a recycled holder opens the activity of its
            // current position.
            ActivityLauncher.launch(MivorioRecyclerActivity.this, new Intent().setComponent(component));
        }
    }
}
