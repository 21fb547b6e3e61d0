/*
 * Static guard and helper methods. The argument, state, null and index checks throw
 * IllegalArgumentException, IllegalStateException, NullPointerException or
 * IndexOutOfBoundsException. The file also holds hashing helpers, a supplier wrapper, and
 * lenientFormat, which builds the messages for the index checks. Element-index checks treat size
 * as an exclusive bound, while position checks accept an index equal to size.
 */
package unnamed;


import java.io.Serializable;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.checkerframework.checker.nullness.compatqual.NonNullDecl;
import org.checkerframework.checker.nullness.compatqual.NullableDecl;
import org.checkerframework.checker.nullness.qual.EnsuresNonNull;

public final class Preconditions {
  public static void checkArgument(boolean expression) {
    if (!expression) {
      throw new IllegalArgumentException();
    }
  }

  public static void checkArgumentWithMessage(boolean expression, Object errorMessage) {
    if (!expression) {
      // String.valueOf turns a null message into the text null instead of failing.
      throw new IllegalArgumentException(String.valueOf(errorMessage));
    }
  }

  /**
   * The start bound is inclusive and the end bound exclusive: with start 2 and end 5, index 4 is
   * returned and index 5 throws.
   */
  public static int checkIndexInRange(int index, int start, int end) {
    if (index < start || index >= end) {
      throw new IndexOutOfBoundsException();
    }
    return index;
  }

  @EnsuresNonNull("#1")
  public static <T> T checkNotNull(T reference) {
    if (reference != null) {
      return reference;
    }
    throw new NullPointerException();
  }

  @NonNullDecl
  public static <T> T checkNotNullValue(@NonNullDecl T reference) {
    if (reference != null) {
      return reference;
    }
    throw new NullPointerException();
  }

  public static void checkState(boolean expression) {
    if (!expression) {
      throw new IllegalStateException();
    }
  }

  @EnsuresNonNull("#1")
  public static <T> T checkStateNotNull(T reference) {
    if (reference == null) {
      throw new IllegalStateException();
    }
    return reference;
  }

  public static int checkValidIndex(int index, int size) {
    String format;
    // Valid indexes run from 0 to size minus 1; index 3 with size 3 gives "index (3) must be less
    // than size (3)".
    if (index < 0 || index >= size) {
      if (index < 0) {
        format = lenientFormat("%s (%s) must not be negative", "index", Integer.valueOf(index));
      } else if (size < 0) {
        StringBuilder sb = new StringBuilder(26);
        sb.append("negative size: ");
        sb.append(size);
        throw new IllegalArgumentException(sb.toString());
      } else {
        format = lenientFormat("%s (%s) must be less than size (%s)", "index", Integer.valueOf(index), Integer.valueOf(size));
      }
      throw new IndexOutOfBoundsException(format);
    }
    return index;
  }

  /**
   * Builds the message and leaves throwing to the caller. A negative index is reported before a
   * negative size, so -1 gives "start index (-1) must not be negative".
   */
  public static String invalidPositionMessage(int index, int size, @NullableDecl String desc) {
    if (index < 0) {
      return lenientFormat("%s (%s) must not be negative", desc, Integer.valueOf(index));
    } else if (size >= 0) {
      return lenientFormat("%s (%s) must not be greater than size (%s)", desc, Integer.valueOf(index), Integer.valueOf(size));
    } else {
      StringBuilder sb = new StringBuilder(26);
      sb.append("negative size: ");
      sb.append(size);
      throw new IllegalArgumentException(sb.toString());
    }
  }

  public static void checkStateWithMessage(boolean expression, @NullableDecl Object errorMessage) {
    if (!expression) {
      throw new IllegalStateException(String.valueOf(errorMessage));
    }
  }

  public static void checkPositionIndexes(int start, int end, int size) {
    if (start < 0 || end < start || end > size) {
      // A bad start is blamed first, then a bad end, and otherwise end below start; start 4, end 2
      // and size 10 give "end index (2) must not be less than start index (4)".
      throw new IndexOutOfBoundsException(start >= 0 && start <= size ? (end >= 0 && end <= size) ? lenientFormat("end index (%s) must not be less than start index (%s)", Integer.valueOf(end), Integer.valueOf(start)) : invalidPositionMessage(end, size, "end index") : invalidPositionMessage(start, size, "start index"));
    }
  }

  public static int smearHash(int hashCode) {
    // Multiplies, rotates left 15 bits and multiplies again, which spreads the input bits across
    // the result; an input of 0 stays 0.
    return Integer.rotateLeft(hashCode * -862048943, 15) * 461845907;
  }

  public static boolean objectsEqual(@NullableDecl Object first, @NullableDecl Object second) {
    return first == second || (first != null && first.equals(second));
  }

  public static int hashObject(@NullableDecl Object obj) {
    int hashCode;
    if (obj == null) {
      // Null hashes to 0, and smearing 0 also gives 0.
      hashCode = 0;
    } else {
      hashCode = obj.hashCode();
    }
    return smearHash(hashCode);
  }

  public static int setHashCode(Set<?> set) {
    Iterator<?> iterator = set.iterator();
    int hash = 0;
    while (iterator.hasNext()) {
      Object obj = iterator.next();
      int elementHash = 0;
      if (obj != null) {
        elementHash = obj.hashCode();
      }
      // The double complement leaves the sum unchanged, so the result is the wrapping int sum of
      // element hashes, with null counting as 0, and is the same in any iteration order.
      hash = ~(~(hash + elementHash));
    }
    return hash;
  }

  /**
   * An already wrapped delegate comes back unchanged, so wrapping twice adds no layer.
   * Serializable delegates go to MemoizingSupplier and the rest to SupplierWrapper.
   */
  public static <T> Supplier<T> wrapImmutable(Supplier<T> delegate) {
    return delegate instanceof SupplierWrapper || (delegate instanceof MemoizingSupplier) ? delegate : delegate instanceof Serializable
            ? new MemoizingSupplier<T>(delegate) : new SupplierWrapper<T>(delegate);
  }

  public static int checkPositionIndex(int index, int size) {
    String format;
    // Unlike checkValidIndex, an index equal to size passes: size 3 accepts 0 through 3.
    if (index < 0 || index > size) {
      if (index < 0) {
        format = lenientFormat("%s (%s) must not be negative", "index", Integer.valueOf(index));
      } else if (size >= 0) {
        format = lenientFormat("%s (%s) must not be greater than size (%s)", "index", Integer.valueOf(index), Integer.valueOf(size));
      } else {
        StringBuilder sb = new StringBuilder(26);
        sb.append("negative size: ");
        sb.append(size);
        throw new IllegalArgumentException(sb.toString());
      }
      throw new IndexOutOfBoundsException(format);
    }
    return index;
  }

  public static String lenientFormat(@NullableDecl String template, @NullableDecl Object... args) {
    Object arg;
    String argString;
    int argIndex;
    int i = 0;
    // Each argument is replaced in the caller's args array by its string form; a toString that
    // throws is logged and replaced by the class name and identity hash followed by the exception
    // name.
    for (int index = 0; index < args.length; index++) {
      arg = args[index];
      if (arg == null) {
        argString = "null";
      } else {
        try {
          argString = arg.toString();
        } catch (Exception e) {
          String name = arg.getClass().getName();
          String hexString = Integer.toHexString(System.identityHashCode(arg));
          StringBuilder sb = new StringBuilder(String.valueOf(name).length() + 1 + String.valueOf(hexString).length());
          sb.append(name);
          sb.append('@');
          sb.append(hexString);
          String objectToString = sb.toString();
          Logger logger = Logger.getLogger("com.google.common.base.Strings");
          Level level = Level.WARNING;
          String valueOf = String.valueOf(objectToString);
          logger.logp(level, "com.google.common.base.Strings", "lenientToString", valueOf.length() != 0 ? "Exception during lenientFormat for ".concat(valueOf) : new String("Exception during lenientFormat for "), e);
          String exceptionName = e.getClass().getName();
          StringBuilder message = new StringBuilder(exceptionName.length() + 9 + String.valueOf(objectToString).length());
          message.append("<");
          message.append(objectToString);
          message.append(" threw ");
          message.append(exceptionName);
          message.append(">");
          argString = message.toString();
        }
      }
      args[index] = argString;
    }
    // template is dereferenced here, so a null template throws NullPointerException.
    StringBuilder builder = new StringBuilder(16 * args.length + template.length());
    int templateStart = 0;
    while (true) {
      argIndex = i;
      if (i >= args.length) {
        break;
      }
      // Placeholders are filled left to right and only %s counts; "%s (%s) must not be negative"
      // with index and -1 gives "index (-1) must not be negative".
      int placeholderStart = template.indexOf("%s", templateStart);
      if (placeholderStart == -1) {
        break;
      }
      builder.append((CharSequence) template, templateStart, placeholderStart);
      builder.append(args[argIndex]);
      templateStart = placeholderStart + 2;
      i = argIndex + 1;
    }
    // Copies the rest of the template, including any %s left over once the arguments run out.
    builder.append((CharSequence) template, templateStart, template.length());
    // Arguments without a placeholder are appended in square brackets.
    if (argIndex < args.length) {
      // Template "a %s" with arguments 1, 2 and 3 gives "a 1 [2, 3]".
      builder.append(" [");
      builder.append(args[argIndex]);
      int extraIndex = argIndex + 1;
      while (extraIndex < args.length) {
        builder.append(", ");
        builder.append(args[extraIndex]);
        extraIndex++;
      }
      builder.append(']');
    }
    return builder.toString();
  }
}
