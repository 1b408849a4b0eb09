package app.viewmodel;
