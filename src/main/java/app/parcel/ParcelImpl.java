/*
 * Stores versioned fields in an android.os.Parcel. mark writes a header of size placeholder and
 * key, closeMark patches in the field's total size, and skipTo walks headers by those sizes to
 * find a key between startPos and endPos. copy opens a nested view sharing the parcel and caches,
 * bounded by the current field. Values go straight to the Parcel, with booleans as ints and byte
 * arrays length-prefixed.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.collection.a_2;

import java.lang.reflect.Method;

public final class ParcelImpl extends ParcelBase {
        public final Parcel parcel;
        public final String prefix;
        public final int startPos, endPos;        
        /**
         * Maps each marked key to the parcel position of its header, for closeMark to patch.
         */
        public final SparseIntArray positionMap = new SparseIntArray();
        /**
         * markPos is the open field's key (-1 for none), currentKey is the key skipTo read last,
         * and readPos is the next header to read.
         */
        public int markPos = -1, currentKey = -1, readPos;


        /**
         * Covers the parcel from its current position to its data size, with an empty prefix and
         * fresh caches.
         */
        public ParcelImpl(Parcel parcel) {
            this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new a_2<String, Method>(),
                    new a_2<String, Method>(), new a_2<String, Class>());
        }

        public ParcelImpl(Parcel parcel, int startPos, int endPos, String prefix,
                   a_2<String, Method> methodCache,
                   a_2<String, Method> helperCache,
                   a_2<String, Class> classCache) {
            super(methodCache, helperCache, classCache);
            this.parcel = parcel;
            this.startPos = startPos;
            this.endPos = endPos;
            this.readPos = startPos;
            this.prefix = prefix;
        }

        /**
         * The size includes the 8-byte header. A header at 100 followed by one int of payload ends
         * at 112 and stores 12, which skipTo adds to reach the next header.
         */
        @Override
        public final void closeMark() {
            if (markPos >= 0) {
                int pos = positionMap.get(markPos);
                int newPos = parcel.dataPosition();
                parcel.setDataPosition(pos);
                parcel.writeInt(newPos - pos);
                parcel.setDataPosition(newPos);
            }
        }

        /**
         * The end is endPos if nothing was read yet; otherwise it is readPos, the header after the
         * field skipTo just found.
         */
        @Override
        public final ParcelBase copy() {
            return new ParcelImpl(
                    parcel,
                    parcel.dataPosition(),
                    readPos == startPos ? endPos : readPos,
                    androidx.fragment.app.c_2.g(new StringBuilder(), prefix, "  "),
                    methodCache,
                    helperCache,
                    classCache
            );
        }

        /**
         * Returns true with the parcel positioned just after the found header's key. Keys compare
         * as decimal strings, so a current key of 2 stops a search for 10 because "2" sorts after
         * "10". The initial -1 never stops a search, since '-' sorts before digits.
         */
        @Override
        public final boolean skipTo(int key) {
            while (readPos < endPos) {
                if (key == currentKey) {
                    return true;
                } else if (String.valueOf(currentKey).compareTo(String.valueOf(key)) > 0) {
                    return false;
                }
                parcel.setDataPosition(readPos);
                int size = parcel.readInt();
                currentKey = parcel.readInt();
                readPos += size;
            }
            // The last header read before endPos may still be the match.
            return key == currentKey;
        }

        /**
         * Closing the previous field first keeps fields contiguous, with one open at a time.
         */
        @Override
        public final void mark(int key) {
            closeMark();
            markPos = key;
            positionMap.put(key, parcel.dataPosition());
            writeInt(0);
            writeInt(key);
        }

        @Override
        public final boolean readBoolean() {
            // Any non-zero int reads as true.
            return parcel.readInt() != 0;
        }

        @SuppressWarnings("unchecked")
        @Override
        public final <T extends Parcelable> T readParcelable() {
            return parcel.readParcelable(ParcelImpl.class.getClassLoader());
        }

        @Override
        public final void writeBoolean(boolean value) {
            parcel.writeInt(value ? 1 : 0);
        }

        @Override
        public final void writeParcelable(Parcelable value) {
            parcel.writeParcelable(value, 0);
        }

        @Override
        public final byte[] readByteArray() {
            // Any negative length reads as null, matching the -1 that writeByteArray stores for
            // null.
            int length = parcel.readInt();
            if (length < 0) {
                return null;
            } else {
                byte[] array = new byte[length];
                parcel.readByteArray(array);
                return array;
            }
        }

        @Override
        public final String readString() {
            return parcel.readString();
        }

        @Override
        public final int readInt() {
            return parcel.readInt();
        }

        @Override
        public final CharSequence readCharSequence() {
            return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
        }

        @Override
        public final void writeByteArray(byte[] array) {
            if (array != null) {
                parcel.writeInt(array.length);
                parcel.writeByteArray(array);
            } else {
                parcel.writeInt(-1);
            }
        }

        @Override
        public final void writeCharSequence(CharSequence value) {
            TextUtils.writeToParcel(value, parcel, 0);
        }

        @Override
        public final void writeInt(int value) {
            parcel.writeInt(value);
        }

        @Override
        public final void writeString(String value) {
            parcel.writeString(value);
        }
    }
