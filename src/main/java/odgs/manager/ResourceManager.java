package odgs.manager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import odgs.listener.ResourceManagerListener;

public class ResourceManager{
	private List<ResourceManagerListener> resourceManagerListeners;
	
	private long allowSize = 0; // 할당된 저장공간.
	private long usedSize =0; // 사용한 저장공간.
		
	public ResourceManager(){
		this.resourceManagerListeners = new ArrayList<ResourceManagerListener>();
	}
	
	//해당 경로의 파일이 있으면 리턴하고, 없으면 null 을 리턴한다.
	public File getFile(String path){
		File file = new File(path);
		if(file.exists()){
			return file;
		}else{
			return null;
		}
	}
	
	//경로를 받아 해당 경로의 파일을 /파일 읽기스트림/ 으로
	public FileInputStream getFileInputStream(String path){
		try {
			File file = this.getFile(path);
			if(file == null){
				return null;
			}
			return new FileInputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	//경로를 받아 해당경로에 해당 이름의 파일을  /출력스트림/ 으로 내보낸다
	public FileOutputStream getFileOutputStream(String path){
		try {
			File file = this.makeFile(path);
			return new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	//해당 경로에 디렉토리를 생성하고 생성된 파일을 리턴해준다. 
	public File makeDirectory(String path){
		File f = new File(path);
		if(f.mkdir()){
			return f;
		}else{
			return null;
		}
	}
	
	//해당 경로의 File 객체를 만들어 리턴한다.
	public File makeFile(String path){
		return new File(path);
	}
	
	public void setAllowSize(long size){
		this.allowSize = size;
	}
	
	public void addSize(int size){
		this.usedSize += size;
	}
	
	//해당 경로의 파일에 대해 삭제를 시도한다. 
	public boolean removeFile(String path){
		File file = new File(path);
		if(file.exists() && file.canWrite()){
			if(file.delete()){
				System.out.println("삭제 성공");
				return true;
			}else{
				if(!(file.canWrite()))
					System.out.println("사용못함");
				System.out.println("삭제 실패");
			}
			
		}
		return false;
	}
}
