package flowtag

/**
 * 就诊记录里的一个附件标签：fileName 为空表示图片（imgUrl 为缩略图地址），否则是文件（如 PDF）。
 */
data class FileItem(val fileName: String, val imgUrl: String)
