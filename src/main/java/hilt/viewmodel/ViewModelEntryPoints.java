/*
 * Holder pairing the @HiltViewModel class-name set with a component provider; the fields widen
 * both arguments to Set<String> and ComponentProvider.
 */
package hilt.viewmodel;

import app.experiments.PlayButtonRecompose;

import collections.ClassNameSet;

import hilt.viewmodel.internal.ComponentProvider;

import java.util.Set;

public final class ViewModelEntryPoints {

    public ViewModelEntryPoints(
            ClassNameSet viewModelClassNames, PlayButtonRecompose provider) {
        this.viewModelClassNames = viewModelClassNames;
        this.provider = provider;
    }

    public final Set<String> viewModelClassNames;
    public final ComponentProvider provider;
}
