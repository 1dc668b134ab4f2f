// Stand-in for the Bmob SDK's file reference (cn.bmob.v3.datatype.BmobFile): a name and a URL,
// stored in a table as {filename, url}.
package cn.bmob.v3.datatype;

public class BmobFile
{
	private String filename;
	private String url;

	public BmobFile(String filename, String url)
	{
		this.filename = filename;
		this.url = url;
	}

	public String getFilename()
	{
		return filename;
	}

	public String getFileUrl()
	{
		return url;
	}
}
