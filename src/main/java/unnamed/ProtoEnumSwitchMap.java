/*
 * Holds two lookup tables, sized by the value counts of the ComparisonType and MatchType enums,
 * that a switch can index to get a case number. The static initializer fills them once, when the
 * class loads.
 */
package unnamed;

public final class ProtoEnumSwitchMap {
  /**
   * Index n from 1 to 4 holds n; slot 0 and any other slot keep the default 0.
   */
  public static final int[] $SwitchMap$com$google$android$gms$internal$measurement$zzbv$zzd$zza = new int[ComparisonFilters.ComparisonType.values().length];
  public static final int[] $SwitchMap$com$google$android$gms$internal$measurement$zzbv$zzf$zzb;

  static {
    // Each store sits in its own try, so a NoSuchFieldError on one entry is swallowed and the
    // remaining entries are still filled.
    try {
      $SwitchMap$com$google$android$gms$internal$measurement$zzbv$zzd$zza[1] = 1;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      $SwitchMap$com$google$android$gms$internal$measurement$zzbv$zzd$zza[2] = 2;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      $SwitchMap$com$google$android$gms$internal$measurement$zzbv$zzd$zza[3] = 3;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      $SwitchMap$com$google$android$gms$internal$measurement$zzbv$zzd$zza[4] = 4;
    } catch (NoSuchFieldError ignored) {
    }
    // Filled like the first table, with indices 1 to 6 each holding their own number.
    $SwitchMap$com$google$android$gms$internal$measurement$zzbv$zzf$zzb = new int[ComparisonFilters.MatchType.values().length];
    try {
      $SwitchMap$com$google$android$gms$internal$measurement$zzbv$zzf$zzb[1] = 1;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      $SwitchMap$com$google$android$gms$internal$measurement$zzbv$zzf$zzb[2] = 2;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      $SwitchMap$com$google$android$gms$internal$measurement$zzbv$zzf$zzb[3] = 3;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      $SwitchMap$com$google$android$gms$internal$measurement$zzbv$zzf$zzb[4] = 4;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      $SwitchMap$com$google$android$gms$internal$measurement$zzbv$zzf$zzb[5] = 5;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      $SwitchMap$com$google$android$gms$internal$measurement$zzbv$zzf$zzb[6] = 6;
    } catch (NoSuchFieldError ignored) {
    }
  }
}
