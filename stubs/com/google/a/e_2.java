// Stand-in for the shortened decode hint type: each name stands for ZXing's hint of that name.
package com.google.a;

public enum e_2 {
    TRY_HARDER
}
