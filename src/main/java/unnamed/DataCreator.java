package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class DataCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      // readHeader returns the end position. Fields are read until the data position reaches it,
      // then finishRead checks the end.
      int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
      int i = 0;
      long j = 0;
      Double d = null;
      Long l = null;
      Float f = null;
      String str = null;
      String str2 = null;
      String str3 = null;
      while (parcel.dataPosition() < validateObjectHeader) {
         int readHeader = parcel.readInt();
         // The low 16 bits of each header are the field id. For example, header 0x00080004 selects
         // field 4.
         switch (0xffff & readHeader) {
            case 1:
               i = SafeParcelReader.readInt(parcel, readHeader);
               break;
            case 2:
               str3 = SafeParcelReader.createString(parcel, readHeader);
               break;
            case 3:
               j = SafeParcelReader.readLong(parcel, readHeader);
               break;
            case 4:
               // Size 0 encodes a null Long; otherwise exactly 8 bytes must follow. Fields 5 and 8
               // follow the same pattern with 4 and 8 bytes.
               readHeader = SafeParcelReader.readSize(parcel, readHeader);
               if (readHeader != 0) {
                  checkSize(parcel, readHeader, 8);
                  l = Long.valueOf(parcel.readLong());
                  break;
               }
               l = null;
               break;
            case 5:
               readHeader = SafeParcelReader.readSize(parcel, readHeader);
               if (readHeader != 0) {
                  checkSize(parcel, readHeader, 4);
                  f = Float.valueOf(parcel.readFloat());
                  break;
               }
               f = null;
               break;
            case 6:
               str = SafeParcelReader.createString(parcel, readHeader);
               break;
            case 7:
               str2 = SafeParcelReader.createString(parcel, readHeader);
               break;
            case 8:
               readHeader = SafeParcelReader.readSize(parcel, readHeader);
               if (readHeader != 0) {
                  checkSize(parcel, readHeader, 8);
                  d = Double.valueOf(parcel.readDouble());
                  break;
               }
               d = null;
               break;
            default:
               // Unknown ids are skipped, so unexpected fields don't stop the read.
               SafeParcelReader.skipUnknownField(parcel, readHeader);
               break;
         }
      }
      SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
      // Arguments follow the constructor's order, not field id order: field 2 comes second, and
      // fields 6 and 7 come after the Float. Absent fields stay 0 or null.
      return new ParcelData(i, str3, j, l, f, str, str2, d);
   }

   /** A present Long, Float or Double field must hold exactly its type's size in bytes. */
   private static void checkSize(Parcel parcel, int size, int expected) {
      if (size != expected) {
         throw new SafeParcelReader.ParseException("Expected size " + expected + " got " + size, parcel);
      }
   }

   @Override
   public final Object[] newArray(int i) {
      return new ParcelData[i];
   }
}
