// Replacement for com.gudong.view.twoline.Condition, as ImageTypeEntity extends it: an entry of the two-line
// list, with its shown title, its key and value, and its children (the entries of the second list).
// Entries travel in intents, so they are Parcelable.
package com.gudong.view.twoline;

import android.os.Parcelable;

import java.util.List;

public abstract class Condition implements Parcelable {

    public abstract String getTitle();

    public abstract String getKey();

    public abstract String getValue();

    public abstract List<? extends Condition> getChildList();
}
