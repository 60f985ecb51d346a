/*
 * Parcelable base that wraps a parent state, with EMPTY_STATE as the shared marker for having no
 * parent; writeToParcel stores the parent itself as a nested parcelable.
 */
package savedstate;

import android.os.Parcel;
import android.os.Parcelable;


public abstract class SavedState implements Parcelable {
    /**
     * CREATOR rebuilds only the base class: it accepts a parcel holding a null parent and returns
     * the shared EMPTY_STATE, so that instance survives a round trip.
     */
    public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.ClassLoaderCreator<SavedState>() {
        @Override
        public SavedState createFromParcel(Parcel parcel, ClassLoader classLoader) {
            // Only the empty state is ever written by this base class itself.
            if (parcel.readParcelable(classLoader) != null) {
                throw new IllegalStateException("superState must be null");
            }
            return EMPTY_STATE;
        }

        @Override
        public SavedState createFromParcel(Parcel parcel) {
            return createFromParcel(parcel, null);
        }

        @Override
        public SavedState[] newArray(int size) {
            return new SavedState[size];
        }
    };
    public static final SavedState EMPTY_STATE = new SavedState() {};
    public final Parcelable superState;

    public SavedState() {
        this.superState = null;
    }

    public SavedState(Parcelable parcelable) {
        // A null parent is rejected, and passing EMPTY_STATE stores null, so writeToParcel writes
        // null for it.
        if (parcelable == null) {
            throw new IllegalArgumentException("superState must not be null");
        }
        this.superState = parcelable == EMPTY_STATE ? null : parcelable;
    }

    public SavedState(Parcel parcel, ClassLoader classLoader) {
        Parcelable parcelable = parcel.readParcelable(classLoader);
        // This is the reverse mapping: a null read from the parcel becomes EMPTY_STATE, so this
        // field is never null here.
        this.superState = parcelable == null ? EMPTY_STATE : parcelable;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.superState, flags);
    }
}
