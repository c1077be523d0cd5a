package hilt.viewmodel;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.billing5.ComponentResolver;
import app.experiments.PlayButtonRecompose;

import collections.ClassNameSet;
import collections.ViewModelFactoryMap;

import hilt.viewmodel.internal.ComponentProvider;

import java.util.Set;

/**
 * An internal ViewModelProvider.Factory used to create instances of @HiltViewModel annotated
 * classes. For the instances of classes that do not carry the @HiltViewModel annotation, it
 * delegates creation to a backup factory.
 */
public final class HiltViewModelFactory implements ViewModelProvider.Factory {

    public final Set<String> viewModelClassNames;
    public final ViewModelProvider.Factory delegate;
    public final SavedStateViewModelFactory savedStateFactory;

    /**
     * Returns a factory for the given owner and the defaultFactory.
     */
    public static HiltViewModelFactory forActivity(@NonNull Activity owner,
            @NonNull ViewModelProvider.Factory defaultFactory) {

        // The owner must resolve to a component implementing FactoryEntryPoint, or this cast
        // fails.
        FactoryEntryPoint  entryPoint  =(FactoryEntryPoint) ComponentResolver.resolveComponent(FactoryEntryPoint   .class ,owner);
        // The class-name set picks which models Hilt builds; the other component becomes the
        // saved-state factory's builder.
        return  new   HiltViewModelFactory(entryPoint.getViewModelComponent(),defaultFactory,entryPoint.getSavedStateComponent());
    }

    public HiltViewModelFactory(
            @NonNull Set<String> viewModelClassNames,
            @NonNull ViewModelProvider.Factory delegate,
            @NonNull ComponentProvider viewModelComponentBuilder) {
        this.viewModelClassNames = viewModelClassNames;
        this.delegate = delegate;
        // One saved-state factory is made here and reused for every Hilt-built class.
        this.savedStateFactory = new SavedStateViewModelFactory(viewModelComponentBuilder);
    }

    @NonNull @Override
    public final <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Matching uses Class.getName, so a nested class must be listed by its binary name, e.g.
        // a.B$C.
        String name = modelClass.getName();
        return viewModelClassNames.contains(name)
                ? savedStateFactory.create(modelClass)
                : delegate.create(modelClass);
    }

    @NonNull @Override
    public final <T extends ViewModel> T create(@NonNull Class<T> modelClass, @NonNull CreationExtras extras) {


        String name = modelClass.getName();
        // Same routing as the one-argument create; the extras go to whichever factory is chosen.
        return viewModelClassNames.contains(name)
                ? savedStateFactory.create(modelClass, extras)
                : delegate.create(modelClass, extras);
    }


    public interface ViewModelFactoryProvider {
        /**
         * Returns the providers of the @HiltViewModel annotated ViewModel classes, keyed by
         * class name.
         */
        ViewModelFactoryMap getFactory();
    }

    public interface FactoryEntryPoint {
        /** Returns the set of @HiltViewModel annotated ViewModel class names.  */
        ClassNameSet getViewModelComponent();
        /**
         * Passed to the constructor as the component provider for SavedStateViewModelFactory.
         */
        PlayButtonRecompose   getSavedStateComponent();
     }
}
