/*
 * Contract for any object able to hand out a ViewModelEntryPoints holder.
 */
package hilt.viewmodel;

public interface EntryPointProvider {
    ViewModelEntryPoints getEntryPoint();
}
