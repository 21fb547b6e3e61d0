/*
 * Rebuilds a ParcelData from a Parcel in the SafeParcelable layout. It reads one field header at a
 * time until the end position and dispatches on the field id, from 1 to 8. Fields that never
 * appear keep their defaults: 0 for versionCode and timestamp, null for the rest. The boxed Long,
 * Float and Double fields tell a present zero-size field (null) apart from a value, and checkSize
 * enforces their byte widths.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class DataCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      // validateObjectHeader returns the end position. Fields are read until the data position reaches it,
      // then finishRead checks the end.
      int end = SafeParcelReader.validateObjectHeader(parcel);
      int versionCode = 0;
      long timestamp = 0;
      Double doubleValue = null;
      Long longValue = null;
      Float floatValue = null;
      String stringValue = null;
      String origin = null;
      String name = null;
      while (parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // Only the low 16 bits pick the field, so a header of 0x00080003 selects field 3, the
         // timestamp.
         switch (0xffff & header) {
            case 1:
               versionCode = SafeParcelReader.readInt(parcel, header);
               break;
            case 2:
               name = SafeParcelReader.createString(parcel, header);
               break;
            case 3:
               timestamp = SafeParcelReader.readLong(parcel, header);
               break;
            case 4:
               // header is reused to hold the field's size. A size of 0 marks a field that was
               // written as null.
               header = SafeParcelReader.readSize(parcel, header);
               if (header != 0) {
                  // A Long must take 8 bytes; any other nonzero size throws ParseException.
                  checkSize(parcel, header, 8);
                  longValue = Long.valueOf(parcel.readLong());
                  break;
               }
               longValue = null;
               break;
            case 5:
               header = SafeParcelReader.readSize(parcel, header);
               if (header != 0) {
                  checkSize(parcel, header, 4);
                  floatValue = Float.valueOf(parcel.readFloat());
                  break;
               }
               floatValue = null;
               break;
            case 6:
               stringValue = SafeParcelReader.createString(parcel, header);
               break;
            case 7:
               origin = SafeParcelReader.createString(parcel, header);
               break;
            case 8:
               header = SafeParcelReader.readSize(parcel, header);
               if (header != 0) {
                  checkSize(parcel, header, 8);
                  doubleValue = Double.valueOf(parcel.readDouble());
                  break;
               }
               doubleValue = null;
               break;
            default:
               // Unknown ids are skipped over their data, so the loop stays on field boundaries.
               SafeParcelReader.skipUnknownField(parcel, header);
               break;
         }
      }
      SafeParcelReader.ensureAtEnd(parcel, end);
      // Constructor order differs from field-id order: name comes second and doubleValue last.
      return new ParcelData(versionCode, name, timestamp, longValue, floatValue, stringValue, origin, doubleValue);
   }

   /** A present Long, Float or Double field must hold exactly its type's size in bytes. */
   private static void checkSize(Parcel parcel, int size, int expected) {
      if (size != expected) {
         throw new SafeParcelReader.ParseException("Expected size " + expected + " got " + size, parcel);
      }
   }

   @Override
   public final Object[] newArray(int size) {
      // The array is created empty, with every slot null.
      return new ParcelData[size];
   }
}
