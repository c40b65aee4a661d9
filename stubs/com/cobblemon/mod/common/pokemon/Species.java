package com.cobblemon.mod.common.pokemon;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_2960;

/**
 * Stand-in for Cobblemon's Species. As in the game, a species with one form lists no forms; one with more
 * lists its standard form first.
 */
public final class Species {
    private final int nationalPokedexNumber;
    private final class_2960 resourceIdentifier;
    private final String name;
    private final FormData standardForm;
    private final List<FormData> forms = new ArrayList<>();

    public Species(int nationalPokedexNumber, class_2960 resourceIdentifier, String name, FormData standardForm, FormData... otherForms) {
        this.nationalPokedexNumber = nationalPokedexNumber;
        this.resourceIdentifier = resourceIdentifier;
        this.name = name;
        this.standardForm = standardForm;
        if (otherForms.length > 0) {
            forms.add(standardForm);
            forms.addAll(List.of(otherForms));
        }
    }

    public int getNationalPokedexNumber() {
        return nationalPokedexNumber;
    }

    public class_2960 getResourceIdentifier() {
        return resourceIdentifier;
    }

    public String getName() {
        return name;
    }

    public class_2561 getTranslatedName() {
        return class_2561.method_43471("cobblemon.species." + resourceIdentifier.path() + ".name");
    }

    public List<FormData> getForms() {
        return forms;
    }

    public FormData getStandardForm() {
        return standardForm;
    }

    /**
     * The standard form where no form has that name.
     */
    public FormData getFormByName(String formName) {
        return forms.stream().filter(form -> form.getName().equalsIgnoreCase(formName)).findFirst().orElse(standardForm);
    }

    public Pokemon create(int level) {
        return new Pokemon(this, level);
    }
}
