#!/usr/bin/perl
# perl fix_res.pl <res dir>: rewrite a copy of an AAR's res/ into what aapt 1 (Android 10) accepts.
# - folders for API 30 and above dropped (they name framework resources that API 29 lacks)
# - <id name="x"/> (aapt2-era values) -> <item type="id" name="x"/>
# - <attr name="android:lStar"/> dropped (API 31 attr, put back into R.java by fix_r.pl)
# - format="..." dropped on android: attrs inside a styleable ("has already been defined")
# - percentage <dimen> written as a fraction item
# - @id/x in layouts -> @+id/x (aapt 1 wants an id declared before use)
# - <macro name="m">v</macro> (aapt2 macros) inlined at every @macro/m and removed
use strict; use File::Find; use File::Path 'rmtree';
my $dir = shift; my (%macro, @files);
opendir my $dh, $dir or die; rmtree("$dir/$_") for grep { /-v(3\d)\b/ } readdir $dh; closedir $dh;
find(sub { push @files, $File::Find::name if /\.xml$/ }, $dir);
for my $f (@files) {
  next unless $f =~ m#/values[^/]*/#;
  local $/; open my $h, '<', $f or die; my $s = <$h>; close $h;
  $macro{$1} = $2 while $s =~ m#<macro name="([^"]+)">([^<]*)</macro>#g;
}
1 while grep { $macro{$_} =~ s#\@macro/([\w.]+)#$macro{$1}#g } keys %macro;
for my $f (@files) {
  local $/; open my $h, '<', $f or die; my $s = <$h>; close $h; my $o = $s;
  if ($f =~ m#/values[^/]*/#) {
    $s =~ s#<id name="([^"]+)"( */)?>(</id>)?#<item type="id" name="$1"/>#g;
    $s =~ s#\s*<attr name="android:lStar"/>##g;
    $s =~ s#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="$1"#g;
    $s =~ s#<dimen name="([^"]+)">([\d.]+%)</dimen>#<item name="$1" type="dimen" format="fraction">$2</item>#g;
    $s =~ s#\s*<macro name="[^"]+">[^<]*</macro>##g;
  }
  $s =~ s#"\@id/#"\@+id/#g if $f =~ m#/layout[^/]*/#;
  $s =~ s#\@macro/([\w.]+)#$macro{$1} // die "unknown macro $1 in $f"#ge;
  if ($s ne $o) { open my $w, '>', $f or die; print $w $s; close $w; }
}
