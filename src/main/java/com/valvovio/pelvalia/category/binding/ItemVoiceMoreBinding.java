/*
 * Holds a voice-more row's cover image, title and divider, and passes ViewTypes.item and
 * ViewTypes.event as its variable slots. It has no bindItem override, so nothing here fills the
 * views.
 */
package com.valvovio.pelvalia.category.binding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.valvovio.pelvalia.category.R;
import com.valvovio.pelvalia.category.ViewTypes;
import com.valvovio.pelvalia.databinding.RowBinding;

/** Binding of item_voicemore.xml. */
public class ItemVoiceMoreBinding extends RowBinding<Object> {
    public final ImageView coverImage;
    public final TextView titleText;
    public final View divider;

    public ItemVoiceMoreBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, ViewTypes.item, ViewTypes.event, 1, R.id.cover_image, R.id.title_text, R.id.divider);
        // Indices 1 to 3 follow the id order in the super call.
        coverImage = (ImageView) views[1];
        titleText = (TextView) views[2];
        divider = (View) views[3];
    }
}
