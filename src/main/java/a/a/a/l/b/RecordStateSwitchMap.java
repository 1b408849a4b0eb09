package a.a.a.l.b;
