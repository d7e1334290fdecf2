/* Stand-in for the dex files: lists the class path's classes, so ARouter's init finds its routes. */
package stubs

import dalvik.system.DexFile
import java.io.File
import java.util.Collections
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(DexFile::class)
class ShadowDexFile {
    /**
     * Lists all class-path classes whatever the dex file, unlike Android's.
     */
    @Implementation
    fun entries() = Collections.enumeration(System.getProperty("java.class.path").split(File.pathSeparator).map(::File).flatMap { root ->
        root.walk().filter { it.isFile && it.name.endsWith(".class") }.map { it.relativeTo(root).path.removeSuffix(".class").replace('/', '.') }.toList()
    })
}
