/*
 * Lists nearby places in a RecyclerView, showing each place's name, address, an open or closed
 * label and its distance from the user. The user's coordinates come from MainActivity each time a
 * row is bound or tapped, so distances reflect the position at bind time. Tapping the card
 * launches a geo URI centred on the place with a labelled pin. Tapping the direction area passes
 * both positions to GeoUtils.openDirections. Rows are read from the caller's list by reference.
 */
package place.zeal.nearbyplacefinder.adapter;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import place.zeal.nearbyplacefinder.location.GeoUtils;
import place.zeal.nearbyplacefinder.model.PlaceModel;
import place.zeal.nearbyplacefinder.ui.MainActivity;

import zeal.place.R;

public class PlaceAdapter extends RecyclerView.Adapter<PlaceAdapter.PlaceViewHolder> {

    private List<PlaceModel> places = null;
    /**
     * Supplies the user's current latitude and longitude, as well as the resources and the context
     * used to start activities.
     */
    private MainActivity activity;

    public class PlaceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView nameText;
        public TextView addressText;
        public TextView openText;
        public TextView distanceText;

        public RelativeLayout directionLayout;
        public RelativeLayout distanceLayout;
        public CardView cardView;

        public PlaceViewHolder(View v) {
            super(v);
            nameText = v.findViewById(R.id.tvName);
            addressText = v.findViewById(R.id.tvAddress);
            openText = v.findViewById(R.id.tvOpen);
            distanceText = v.findViewById(R.id.tvDistence);
            directionLayout = v.findViewById(R.id.rlDirection);
            distanceLayout = v.findViewById(R.id.rlDistence);
            cardView = v.findViewById(R.id.rlRoot);
            cardView.setOnClickListener(this);
            directionLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.rlRoot) {
                PlaceModel placeModel = places.get(getAdapterPosition());
                double latitude = placeModel.getGeometry().getLocation().getLatitude();
                double longitude = placeModel.getGeometry().getLocation().getLongitude();
                String name = placeModel.getName();
                String geoUri = "geo:" + latitude + "," + longitude;
                // For latitude 12.5, longitude 77.6 and name Park, this yields geo:12.5,77.6?q=
                // followed by the encoded text 12.5,77.6(Park); the parenthesised part is the geo
                // URI convention for labelling the pin, and encoding keeps commas, parentheses and
                // spaces in the name from breaking the query.
                Uri uri = Uri.parse(geoUri + "?q=" + Uri.encode(latitude + "," + longitude + "(" + name + ")"));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // No package is set, so whichever installed app handles geo URIs receives the
                // intent.
                activity.startActivity(intent);
            } else if (v.getId() == R.id.rlDirection) {
                PlaceModel placeModel = places.get(getAdapterPosition());
                // Directions are only opened when the place has coordinates; otherwise the tap
                // does nothing.
                if (placeModel.getGeometry() != null && placeModel.getGeometry().getLocation() != null) {
                    double myLatitude = activity.getLatitude();
                    double myLongitude = activity.getLongitude();
                    double latitude = places.get(getAdapterPosition()).getGeometry().getLocation().getLatitude();
                    double longitude = places.get(getAdapterPosition()).getGeometry().getLocation().getLongitude();
                    GeoUtils.openDirections(activity, myLatitude, myLongitude, latitude, longitude);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return places.size();
    }

    @Override
    public void onBindViewHolder(PlaceViewHolder holder, int position) {
        PlaceModel placeModel = places.get(position);
        if (placeModel != null) {
            holder.nameText.setText(placeModel.getName());
            holder.addressText.setText(placeModel.getAddress());
            // Missing opening hours, or hours with an unknown openNow, hide the label; true shows
            // green open text and false shows red closed text.
            if (placeModel.getOpeningHours() != null) {
                Boolean openNow = placeModel.getOpeningHours().getOpenNow();
                // openNow is a boxed Boolean so that unknown can be told apart from false; this
                // null check has to come before the unboxing in the if below, which would
                // otherwise throw.
                if (openNow == null) {
                    holder.openText.setVisibility(View.GONE);
                } else {
                    // The label is made visible again here because a recycled holder may carry a
                    // hidden label from an earlier place.
                    holder.openText.setVisibility(View.VISIBLE);
                    if (openNow) {
                        holder.openText.setTextColor(activity.getResources().getColor(R.color.green));
                        holder.openText.setText(activity.getString(R.string.open));
                    } else {
                        holder.openText.setTextColor(activity.getResources().getColor(R.color.red));
                        holder.openText.setText(activity.getString(R.string.closed));
                    }
                }
            } else {
                holder.openText.setVisibility(View.GONE);
            }

            // Distance needs both geometry and its location; if either is missing, the whole
            // distance block is hidden.
            if (placeModel.getGeometry() != null) {
                if (placeModel.getGeometry().getLocation() != null) {
                    holder.distanceLayout.setVisibility(View.VISIBLE);

                    // Read at bind time, so rows already on screen keep their old distance until
                    // they are rebound after the user moves.
                    double myLatitude = activity.getLatitude();
                    double myLongitude = activity.getLongitude();
                    double latitude = placeModel.getGeometry().getLocation().getLatitude();
                    double longitude = placeModel.getGeometry().getLocation().getLongitude();
                    // GeoUtils turns the two coordinate pairs into the distance text shown on the
                    // row.
                    holder.distanceText.setText(GeoUtils.calculateDistanceText(myLatitude, myLongitude, latitude, longitude));
                } else {
                    holder.distanceLayout.setVisibility(View.GONE);
                }
            } else {
                holder.distanceLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public PlaceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_result_listing, parent, false);
        return new PlaceViewHolder(v);
    }

    public PlaceAdapter(List<PlaceModel> myDataset, MainActivity activity) {
        this.activity = activity;
        places = myDataset;
    }
}
