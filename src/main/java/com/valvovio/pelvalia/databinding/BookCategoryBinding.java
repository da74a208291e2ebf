/*
 * Exposes the category screen's depository entry and twelve tiles as plain Views, six with girl
 * names and six with boy names. The constructor passes the ids in a fixed order and then reads
 * each field from views by position. The id list and the index reads must therefore stay in step.
 */
package com.valvovio.pelvalia.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.valvovio.pelvalia.R;

/** Binding of fragment_newbooktype.xml: the depository entry and the twelve category tiles. */
public class BookCategoryBinding extends RowBinding<Object> {
    public final View ryBookdepository;
    public final View lyFirstGirlclassify;
    public final View lySecondGirlclassify;
    public final View lyThirdGirlclassify;
    public final View lyFourthGirlclassify;
    public final View lyFifthGirlclassify;
    public final View lySixthGirlclassify;
    public final View lyFirstBoyclassify;
    public final View lySecondBoyclassify;
    public final View lyThirdBoyclassify;
    public final View lyFourthBoyclassify;
    public final View lyFifthBoyclassify;
    public final View lySixthBoyclassify;

    public BookCategoryBinding(DataBindingComponent bindingComponent, View root) {
        // The ids are read back below as slots 1 to 13, in the order given here.
        super(bindingComponent, root, -1, -1, 1, R.id.ry_bookdepository, R.id.ly_first_girlclassify, R.id.ly_second_girlclassify, R.id.ly_third_girlclassify,
                R.id.ly_fourth_girlclassify, R.id.ly_fifth_girlclassify, R.id.ly_sixth_girlclassify, R.id.ly_first_boyclassify,
                R.id.ly_second_boyclassify, R.id.ly_third_boyclassify, R.id.ly_fourth_boyclassify, R.id.ly_fifth_boyclassify,
                R.id.ly_sixth_boyclassify);
        // Inserting or reordering an id shifts every index after it. For example, a new id placed
        // after ry_bookdepository would move the first girl tile to views[3].
        ryBookdepository = (View) views[1];
        lyFirstGirlclassify = (View) views[2];
        lySecondGirlclassify = (View) views[3];
        lyThirdGirlclassify = (View) views[4];
        lyFourthGirlclassify = (View) views[5];
        lyFifthGirlclassify = (View) views[6];
        lySixthGirlclassify = (View) views[7];
        // The boy tiles continue right after the sixth girl tile, in slots 8 to 13.
        lyFirstBoyclassify = (View) views[8];
        lySecondBoyclassify = (View) views[9];
        lyThirdBoyclassify = (View) views[10];
        lyFourthBoyclassify = (View) views[11];
        lyFifthBoyclassify = (View) views[12];
        lySixthBoyclassify = (View) views[13];
    }
}
