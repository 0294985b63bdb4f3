/*
 * Moves downloaded resources onto disk and back. downloadZip streams a URL into "<path>.zip"
 * through copyStream, and unzipFile then unpacks it, again through copyStream, into a folder named
 * after the zip without ".zip". writeResFile and readFileText store and load whole text files;
 * writeResFile puts them under the external files dir's res folder. downloadZip blocks on network
 * and disk, so it must run off the main thread, and deleteRecursively clears old trees without
 * ever throwing.
 */
package app.download

import android.content.Context
import androidx.annotation.WorkerThread
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.net.URL
import java.util.zip.ZipFile

object FileUtils {

    /**
     * Copies in 8 KiB chunks until end of input, then flushes. A read or write error is thrown
     * to the caller. Neither stream is closed here, so the caller closes both.
     */
    internal fun copyStream(inputStream: InputStream, outputStream: FileOutputStream) {
        val byteArray = ByteArray(1024 * 8)
        try {
            val bis = BufferedInputStream(inputStream, 1024 * 8)
            val bos = BufferedOutputStream(outputStream, 1024 * 8)

            var n: Int
            while (true) {
                n = bis.read(byteArray, 0, byteArray.size)
                if (n == -1) break
                bos.write(byteArray, 0, n)
            }
            bos.flush()
        } catch (e: Exception) {
            throw e
        }
    }

    /**
     * Children are removed before their directory because File.delete fails on a non-empty
     * directory. Any Throwable is swallowed, including the one the !! raises when listFiles
     * returns null.
     */
    internal fun deleteRecursively(file: File) {
        try {
            if (file.exists()) {
                if (file.isDirectory) {
                    file.listFiles()!!.forEach { deleteRecursively(it) }
                }
                file.delete()
            }
        } catch (t: Throwable) {
        }
    }

    @WorkerThread
    @Throws(IOException::class)
    fun downloadZip(urlString: String, filePath: String) {
        val url = URL(urlString)
        val inputStream: InputStream = url.openConnection().getInputStream()
        // Example: filePath .../preview/packv=12345 gives .../preview/packv=12345.zip, and
        // unzipFile then fills .../preview/packv=12345.
        val zipFile: File = File("$filePath.zip")
        if (zipFile.exists()) {
            zipFile.delete()
        }
        zipFile.parentFile!!.mkdirs()
        zipFile.createNewFile()
        val fileOutputStream = FileOutputStream(zipFile)
        // use closes both streams even when copying throws, and the zip stays on disk after
        // unpacking.
        inputStream.use { fileOutputStream.use { copyStream(inputStream, it) } }
        unzipFile(zipFile)
    }

    /**
     * Lines are joined with no separator, so "a\nb" reads back as "ab"; a missing file throws from
     * FileReader.
     */
    fun readFileText(file: File): String {
        var bufferedReader: BufferedReader? = null
        var fileString = ""
        try {
            bufferedReader = BufferedReader(FileReader(file))
            for (line in bufferedReader.lineSequence()) {
                fileString += line
            }
        } finally {
            bufferedReader?.close()
        }
        return fileString
    }

    @Throws(IOException::class)
    internal fun writeResFile(context: Context, reqName: String, bodyString: String) {
        val externalFilesDir = context.getExternalFilesDir(null)
        File(externalFilesDir, "res").mkdirs()
        // The file lands in <external files>/res/<reqName>, the folder loadBgResources reads its
        // cached config from, and any older copy is replaced.
        val file = File(File(externalFilesDir, "res"), reqName)
        if (file.exists()) {
            file.delete()
        }
        file.createNewFile()

        var writer: BufferedWriter? = null
        try {
            writer = BufferedWriter(FileWriter(file))
            writer.write(bodyString)
            writer.flush()
        } finally {
            writer?.close()
        }
    }

    @Throws(IOException::class)
    internal fun unzipFile(zipFile: File) {
        val zFile = ZipFile(zipFile)
        val entries = zFile.entries()

        // Only a trailing .zip is cut: packv=12345.zip unpacks into packv=12345 beside it, and
        // a.zip.zip unpacks into a.zip.
        val targetDir = File(zipFile.parentFile, Regex("\\.zip$").replace(zipFile.name, ""))
        while (entries.hasMoreElements()) {
            val zipEntry = entries.nextElement()
            // 防止zip中的资源文件夹
            if (zipEntry.isDirectory) {
                continue
            }
            // An entry named ../x resolves outside targetDir, so the canonical-path check below
            // skips it.
            val targetFile = File(targetDir, zipEntry.name.toString())
            // 防止ZIP路径漏洞
            if (!targetFile.canonicalPath.startsWith(targetDir.canonicalPath)) {
                continue
            }
            if (targetFile.exists()) {
                targetFile.delete()
            }
            // Folders are made here from each file entry's parent, which is why directory entries
            // can be skipped above.
            targetFile.parentFile!!.mkdirs()
            targetFile.createNewFile()
            // 读入流
            zFile.getInputStream(zipEntry).use { inputStream ->
                // 写出流
                FileOutputStream(targetFile).use { fileOutputStream ->
                    copyStream(inputStream, fileOutputStream)
                }
            }
        }
        zFile.close()
    }
}
