/*
 * Immutable description of one custom Mega Stone, created inside the package through the
 * package-private constructors. matches and matchesForm decide whether a Pokémon's species and
 * current form may use the stone, and both comparisons ignore case.
 */
package com.welsatia.teddy.server.mega;

import com.pixelmonmod.pixelmon.api.pokemon.species.Species;

public final class CustomMegaStoneDefinition {

    /**
     * Names the built-in Pixelmon stone that the battle adapter sends to clients in place of the
     * custom one. Each constant has a case in the adapter's switch.
     */
    public enum NativeMarker {
        BANETTITE,
        HOUNDOOMINITE,
        SALAMENCITE,
        ABOMASITE,
        CHARIZARDITE_X,
        CHARIZARDITE_Y,
        SLOWBRONITE
    }

    private final String itemsAdderId;
    private final String speciesName;
    private final String form;
    private final String displayName;
    private final NativeMarker nativeMarker;
    /**
     * Null when the stone has no form requirement.
     */
    private final String requiredForm;

    CustomMegaStoneDefinition(
            String itemsAdderId,
            String speciesName,
            String form,
            String displayName,
            NativeMarker nativeMarker) {
        this(itemsAdderId, speciesName, form, displayName, nativeMarker, null);
    }

    CustomMegaStoneDefinition(
            String itemsAdderId,
            String speciesName,
            String form,
            String displayName,
            NativeMarker nativeMarker,
            String requiredForm) {
        this.itemsAdderId = itemsAdderId;
        this.speciesName = speciesName;
        this.form = form;
        this.displayName = displayName;
        this.nativeMarker = nativeMarker;
        this.requiredForm = requiredForm;
    }

    public String getItemsAdderId() {
        return this.itemsAdderId;
    }

    public String getForm() {
        return this.form;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public NativeMarker getNativeMarker() {
        return this.nativeMarker;
    }

    /**
     * True whenever no form is required. Otherwise the current form must be non-null and equal the
     * required one ignoring case, so "Complete" passes against "complete" while null fails.
     */
    public boolean matchesForm(String currentForm) {
        return this.requiredForm == null
                || (currentForm != null && this.requiredForm.equalsIgnoreCase(currentForm));
    }

    /**
     * Compares by species name rather than by object, ignoring case. A null species never matches.
     */
    public boolean matches(Species species) {
        return species != null && this.speciesName.equalsIgnoreCase(species.getName());
    }
}
