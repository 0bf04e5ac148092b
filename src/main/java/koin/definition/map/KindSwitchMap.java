/*
 * Indexes the table by Kind ordinal: Single maps to 1, Factory to 2, Scoped to 3; any other kind
 * keeps the default 0.
 */
package koin.definition.map;

import org.koin.core.definition.Kind;

// Case indices used when switching over Koin definition kinds.
public final class KindSwitchMap {
  public static final int[] $SwitchMap$org$koin$core$definition$Kind = new int[Kind.values().length];

  static {
    $SwitchMap$org$koin$core$definition$Kind[Kind.Single.ordinal()] = 1;
    $SwitchMap$org$koin$core$definition$Kind[Kind.Factory.ordinal()] = 2;
    $SwitchMap$org$koin$core$definition$Kind[Kind.Scoped.ordinal()] = 3;
  }
}
