/* Stand-in for the carrier billing SDK's native library (libmegjb.so). */
void megjb_placeholder(void) {}
