/*
 * Combines two locale lists into one ordered list without duplicates, with every locale of the
 * primary list placed ahead of the secondary's.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

public final class LocaleListMerger {

  public static LocaleListCompat merge(LocaleListCompat primary,
      LocaleListCompat secondary) {
    // Insertion order keeps the first occurrence, so primary [en, fr] and secondary [fr, de] give
    // [en, fr, de]; null entries are skipped.
    Set<Locale> merged = new LinkedHashSet<>();

    for (int index = 0; index < primary.size() + secondary.size(); index++) {
      Locale locale;

      if (index < primary.size()) {
        locale = primary.get(index);
      } else {
        locale = secondary.get(index - primary.size());
      }

      if (locale != null) {
        merged.add(locale);
      }
    }

    return LocaleListCompat.forLocales(merged.toArray(new Locale[merged.size()]));
  }

  public static LocaleListCompat mergeOrDefault(LocaleListCompat primary,
      LocaleListCompat secondary) {
    // A null or empty primary yields the empty list even when secondary has entries.
    return primary == null || primary.isEmpty()
        ? LocaleListCompat.getEmptyLocaleList()
        : merge(primary, secondary);
  }
}
