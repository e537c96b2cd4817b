// Robolectric draws and decodes real pixels for every test here.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package com.mivorio.dev703525.app756204;

import org.robolectric.annotation.GraphicsMode;
