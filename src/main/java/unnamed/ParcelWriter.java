/*
 * Writes numbered fields into a Parcel and finds them again when reading. Each field begins with a
 * header holding a length int and the field number. startField writes that header with a zero
 * length, and closeField, which the next startField calls, patches in the real length. hasField
 * walks these headers forward from position, and createChild gives nested data its own instance
 * over part of the same Parcel.
 */
package unnamed;

import android.os.Parcel;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

public class ParcelWriter extends ParcelWriterBase {
  public final Parcel parcel;
  public final int endPosition;
  public final int startPosition;
  public final String prefix;
  public final SparseIntArray positions = new SparseIntArray();

  public int pendingField = -1;

  public int position = 0;
  public int currentField = -1;

  public ParcelWriter(Parcel parcel) {
    this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<String, Method>(), new ArrayMap<String, Method>(), new ArrayMap<String, Class>());
  }

  public ParcelWriter(Parcel parcel, int startPosition2, int endPosition2, String str, ArrayMap<String, Method> cacheMap, ArrayMap<String, Method> cacheMap2, ArrayMap<String, Class> cacheMap3) {
    super(cacheMap, cacheMap2, cacheMap3);
    this.parcel = parcel;
    this.startPosition = startPosition2;
    this.endPosition = endPosition2;
    this.position = startPosition2;
    this.prefix = str;
  }

  @Override
  public void startField(int fieldNumber) {
    closeField();
    this.pendingField = fieldNumber;
    this.positions.put(this.pendingField, this.parcel.dataPosition());
    this.parcel.writeInt(0);
    this.parcel.writeInt(this.pendingField);
  }

  @Override
  public void closeField() {
    int field = this.pendingField;
    if (field >= 0) {
      int fieldStart = this.positions.get(field);
      int dataPosition = this.parcel.dataPosition();
      this.parcel.setDataPosition(fieldStart);
      // The length includes the header: a field started at 100 whose data ends at 120 stores 20,
      // which hasField adds to jump straight to the next header.
      this.parcel.writeInt(dataPosition - fieldStart);
      this.parcel.setDataPosition(dataPosition);
    }
  }

  @Override
  public boolean hasField(int fieldNumber) {
    while (true) {
      if (this.position >= this.endPosition) {
        return this.currentField == fieldNumber;
      }
      int field = this.currentField;
      if (field == fieldNumber) {
        return true;
      }
      // Fields are read in order, so the scan stops once the current field number's decimal string
      // sorts after the requested one.
      if (String.valueOf(field).compareTo(String.valueOf(fieldNumber)) > 0) {
        return false;
      }
      this.parcel.setDataPosition(this.position);
      int readInt = this.parcel.readInt();
      this.currentField = this.parcel.readInt();
      this.position += readInt;
    }
  }

  @Override
  public ParcelWriterBase createChild() {
    Parcel parcel = this.parcel;
    // The child shares the Parcel and the three caches and starts at the current data position. It
    // ends where this reader's position has reached, or at this instance's end if the position
    // hasn't moved, and its prefix gains two spaces.
    ParcelWriter child = new ParcelWriter(parcel, parcel.dataPosition(), this.position == this.startPosition ? this.endPosition : this.position, this.prefix + "  ", this.firstMethodCache, this.secondMethodCache, this.classCache);
    return child;
  }
}
