// Stand-in for the shortened result point; nothing reads one.
package com.google.a;

public class t {
}
