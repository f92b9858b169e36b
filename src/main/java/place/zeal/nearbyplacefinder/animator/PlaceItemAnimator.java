package place.zeal.nearbyplacefinder.animator;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Animates the place list's rows as they are added, moved and removed.
 */
public class PlaceItemAnimator extends DefaultItemAnimator {
}
