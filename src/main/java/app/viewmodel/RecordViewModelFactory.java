/*
 * Returns a new RecordViewModel for any requested class after checking that modelClass is not
 * null. The unchecked cast makes a different requested class fail only where the caller uses the
 * result.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;


public final class RecordViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    @Override
    public <T extends ViewModel> T create(@NotNull Class<T> modelClass) {
        Intrinsics.checkParameterIsNotNull(modelClass, "modelClass");
        return (T) new RecordViewModel();
    }
}
