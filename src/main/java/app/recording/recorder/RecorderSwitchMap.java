package app.recording.recorder;
