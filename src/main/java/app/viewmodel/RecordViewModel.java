/*
 * Holds screen state as LiveData fields that views observe. As a ViewModel, an instance is kept by
 * its ViewModelProvider across configuration changes. Every setter writes with postValue, so it
 * may be called from any thread, and observers receive the value later on the main thread. A
 * getValue right after a setter can still return the old value, and if several posts happen before
 * dispatch, only the last one is delivered. The fields are public and the getters return the same
 * objects, so callers can also write with setValue or observe a field directly.
 */
package app.viewmodel;

import app.contact.AudioData;
import app.contact.OpenMenuDetails;
import app.media.model.FilterMode;
import app.media.model.RecordState;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RecordViewModel extends ViewModel {


    /**
     * Every field starts with no value, so observers get nothing until the first post.
     */
    public final MutableLiveData<AudioData> item = new MutableLiveData<>();
    /**
     * Posted with autoboxing; observers receive a Boolean object.
     */
    public final MutableLiveData<Boolean> busy = new MutableLiveData<>();
    public final MutableLiveData<Boolean> dialogVisible = new MutableLiveData<>();
    public final MutableLiveData<String> currentItemPath = new MutableLiveData<>();
    public final MutableLiveData<String> openedItemPath = new MutableLiveData<>();
    public final MutableLiveData<OpenMenuDetails> menuDetails = new MutableLiveData<>();

    public final MutableLiveData<String> savedPath = new MutableLiveData<>();
    public final MutableLiveData<String> trimPath = new MutableLiveData<>();
    public final MutableLiveData<String> searchQuery = new MutableLiveData<>();
    public final MutableLiveData<String> libraryQuery = new MutableLiveData<>();
    public final MutableLiveData<String> favoriteQuery = new MutableLiveData<>();
    /**
     * Written here only through setRecordState, which rejects null before posting.
     */
    public final MutableLiveData<RecordState> recordState = new MutableLiveData<>();
    public final MutableLiveData<FilterMode> listMode = new MutableLiveData<>();

    public final void setItem(@Nullable final AudioData value) {
        // Null is accepted and posted as is, so observers of item must handle a null value.
        getItem().postValue(value);
    }

    public final void setBusy(boolean isBusy) {
        getBusy().postValue(isBusy);
    }

    public final void setListMode(@NotNull FilterMode mode) {
        Intrinsics.checkParameterIsNotNull(mode, "mode");
        listMode.postValue(mode);
    }

    public final void setRecordState(@NotNull RecordState state) {
        Intrinsics.checkParameterIsNotNull(state, "state");
        recordState.postValue(state);
    }

    public final void setCurrentItemPath(@NotNull String currentItemPath) {
        Intrinsics.checkParameterIsNotNull(currentItemPath, "currentItemPath");
        // The parameter shadows the field, so the getter is used to reach the LiveData.
        getCurrentItemPath().postValue(currentItemPath);
    }

    public final void setMenuDetails(@NotNull OpenMenuDetails openMenuDetails) {
        Intrinsics.checkParameterIsNotNull(openMenuDetails, "openMenuDetails");
        getMenuDetails().postValue(openMenuDetails);
    }

    /**
     * The value goes to openedItemPath; currentItemPath is not touched.
     */
    public final void setOpenedItemPath(@NotNull String openedItemPath) {
        Intrinsics.checkParameterIsNotNull(openedItemPath, "openedItemPath");
        getOpenedItemPath().postValue(openedItemPath);
    }

    @NotNull
    public final MutableLiveData<AudioData> getItem() {
        return item;
    }

    @NotNull
    public final MutableLiveData<Boolean> getBusy() {
        return busy;
    }

    @NotNull
    public final MutableLiveData<String> getTrimPath() {
        return trimPath;
    }

    @NotNull
    public final MutableLiveData<OpenMenuDetails> getMenuDetails() {
        return menuDetails;
    }

    @NotNull
    public final MutableLiveData<String> getCurrentItemPath() {
        return currentItemPath;
    }

    @NotNull
    public final MutableLiveData<FilterMode> getListMode() {
        return listMode;
    }

    @NotNull
    public final MutableLiveData<String> getOpenedItemPath() {
        return openedItemPath;
    }

    @NotNull
    public final MutableLiveData<RecordState> getRecordState() {
        return recordState;
    }

    @NotNull
    public final MutableLiveData<String> getSearchQuery() {
        return searchQuery;
    }

    @NotNull
    public final MutableLiveData<String> getLibraryQuery() {
        return libraryQuery;
    }

    @NotNull
    public final MutableLiveData<String> getFavoriteQuery() {
        return favoriteQuery;
    }

    @NotNull
    public final MutableLiveData<Boolean> getDialogVisible() {
        return dialogVisible;
    }

    @NotNull
    public final MutableLiveData<String> getSavedPath() {
        return savedPath;
    }

    /**
     * trimPath and savedPath are independent fields; setting one never updates the other.
     */
    public final void setTrimPath(@NotNull final String path) {
        Intrinsics.checkParameterIsNotNull(path, "path");
        trimPath.postValue(path);
    }

    /**
     * searchQuery, libraryQuery and favoriteQuery are separate fields, so a query set for one list
     * does not reach the other two.
     */
    public final void setSearchQuery(@NotNull final String query) {
        Intrinsics.checkParameterIsNotNull(query, "query");
        searchQuery.postValue(query);
    }

    public final void setLibraryQuery(@NotNull final String query) {
        Intrinsics.checkParameterIsNotNull(query, "query");
        libraryQuery.postValue(query);
    }

    public final void setFavoriteQuery(@NotNull final String query) {
        Intrinsics.checkParameterIsNotNull(query, "query");
        favoriteQuery.postValue(query);
    }

    public final void setSavedPath(@NotNull final String path) {
        Intrinsics.checkParameterIsNotNull(path, "path");
        savedPath.postValue(path);
    }

    /**
     * Only posts true, and this class has no method that posts false, so hiding the dialog means
     * writing to getDialogVisible directly.
     */
    public final void showDialog() {
        getDialogVisible().postValue(true);
    }
}
