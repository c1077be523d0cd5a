/*
 * Creates @HiltViewModel instances on demand: the saved-state base factory calls create with a
 * key, class and SavedStateHandle, and create builds a ViewModelFactory from the component's
 * modules, builder and that handle. It then resolves the provider map from that factory, looks up
 * the class name, and attaches a close hook to the new ViewModel.
 */
package hilt.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.billing5.ComponentResolver;
import app.experiments.PlayButtonRecompose;
import app.experiments.ViewModelFactory;

import hilt.viewmodel.internal.ComponentProvider;

import javax.inject.Provider;

public final class SavedStateViewModelFactory extends AbstractSavedStateViewModelFactory
{

    public final ComponentProvider componentProvider;

    public SavedStateViewModelFactory(ComponentProvider componentProvider) {
        this.componentProvider = componentProvider;
    }

    @NonNull @Override
    public final <T extends ViewModel> T create(@NonNull String key,
                                             @NonNull Class<T> modelClass,
                                             @NonNull SavedStateHandle handle) {

        ViewModelCloseables closeables = new ViewModelCloseables();

        // This cast throws ClassCastException unless the provider passed to the constructor is a
        // PlayButtonRecompose, whose fields feed the lookup.
        PlayButtonRecompose       component       = (PlayButtonRecompose) componentProvider;

        Provider<?> viewModelProvider =
               (Provider<?>) ((HiltViewModelFactory.ViewModelFactoryProvider) ComponentResolver.resolveComponent(HiltViewModelFactory.ViewModelFactoryProvider.class ,new ViewModelFactory(component.viewModelModules,component.componentBuilder, handle))).getFactory().get(modelClass.getName());

        // A null entry means the class name is absent from the map, so creation stops here with a
        // descriptive error.
        if (viewModelProvider == null)
            throw new IllegalStateException(
                    "Expected the @HiltViewModel-annotated class '"+ modelClass.getName() + "' to be available in the multi-binding of @HiltViewModelMap but none was found.");

        ViewModel result =(ViewModel)viewModelProvider.get();
        // Closes the tracked closeables when the ViewModel is cleared.
        result.addCloseable(closeables::closeAll);

        // This unchecked cast holds only if the map's provider for this name yields an instance of
        // modelClass.
        @SuppressWarnings("unchecked")
        T resultTyped =(T)result;
        return resultTyped;

    }
}
