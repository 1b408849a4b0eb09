package a.a.a.l.c;
