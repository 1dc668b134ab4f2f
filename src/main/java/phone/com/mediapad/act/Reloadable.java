package phone.com.mediapad.act;

/**
* 重新加载接口
* 
*/
public interface Reloadable {
	
    /**
     * 重新加载
     */
    public void refresh();
}
